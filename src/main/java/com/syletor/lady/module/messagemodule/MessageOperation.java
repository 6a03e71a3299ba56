/*
 * Callbacks MessagePresent uses to append a fetched page and to tell the view whether more pages
 * may follow.
 */
package com.syletor.lady.module.messagemodule;

import com.syletor.lady.net.model.Message;

import java.util.List;

public interface MessageOperation {
	void updateList(List<Message> messages);

	void setCanLoadMore(boolean canLoadMore);
}
