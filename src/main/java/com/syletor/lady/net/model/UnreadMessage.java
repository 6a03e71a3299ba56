/*
 * Response wrapper holding the list of per-type unread counts, built on the common response header
 * entity.
 */
package com.syletor.lady.net.model;

import java.util.List;

public class UnreadMessage extends ResponseHeaderEntity{

	private List<newCount> newCounts;


	public List<newCount> getNewCounts() {
		return newCounts;
	}

	public void setNewCounts(List<newCount> newCounts) {
		this.newCounts = newCounts;
	}
}
