package com.velmedex.brawl_shooters.resources;

public final class R {

    private R() {
    }

}
