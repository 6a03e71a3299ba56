/*
 * Response body for a message page. messages is null when the JSON omits it.
 */
package com.syletor.lady.net.model;

import java.util.List;

public class MessageEntity extends ResponseHeaderEntity {
    private List<Message> messages;

    public List<Message> getMessages() {
        return messages;
    }
}
