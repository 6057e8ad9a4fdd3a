package com.calteto.galiclub.model;

/**
 * One stake of a star-lottery play: the number played and the whole amount on it.
 */
public class Bet {

    private String number;
    private int amount;

    /**
     * A plain holder with no getters; the amount is a whole number.
     */
    public Bet(String number, int amount) {
        this.number = number;
        this.amount = amount;
    }
}
