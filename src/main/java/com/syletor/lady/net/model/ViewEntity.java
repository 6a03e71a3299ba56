/*
 * Response body of ContentRequest.viewCard: the header plus one card.
 */
package com.syletor.lady.net.model;

public class ViewEntity extends ResponseHeaderEntity {
    private Card card;

    public Card getCard() {
        return card;
    }
}
