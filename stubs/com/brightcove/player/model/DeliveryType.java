package com.brightcove.player.model;

/** Replacement of the Brightcove player SDK's delivery types, with the one that is used. */
public enum DeliveryType {
    HLS
}
