/*
 * Response body for card lists. cards is null when the JSON omits it.
 */
package com.syletor.lady.net.model;

import java.util.List;

public class CardsEntity extends ResponseHeaderEntity {
    private List<Card> cards;

    public List<Card> getCards() {
        return cards;
    }
}
