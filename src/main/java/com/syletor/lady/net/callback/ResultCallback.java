/*
 * Callback contract: a failure handler, an untyped response handler, and the class of the expected
 * result.
 */
package com.syletor.lady.net.callback;

public abstract class ResultCallback<T> {

    public abstract void onFailure(Exception e);

    public abstract void onResponse(Object tBase);

    public abstract Class<T> getClazz();
}
