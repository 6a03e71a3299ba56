/*
 * Callback the feedback presenter uses when a submission succeeds.
 */
package com.syletor.lady.module.feedbackmodule;

public interface FeedbackOperation {

    void afterSubmit();

}
