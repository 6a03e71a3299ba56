/*
 * Response body for the tag list returned through UserRequest.getTags.
 */
package com.syletor.lady.net.model;

import java.util.List;

public class TagEntity extends ResponseHeaderEntity {
    private List<Tag> tags;

    public List<Tag> getTags() {
        return tags;
    }
}
