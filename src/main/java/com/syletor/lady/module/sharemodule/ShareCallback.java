/*
 * Receives a share's outcome, keyed by normlizePlatform's integer platform code.
 */
package com.syletor.lady.module.sharemodule;

import java.util.HashMap;

public interface ShareCallback {
    void onComplete(int platfrom, HashMap<String, Object> hashMap);


    void onError(int platfrom, Throwable throwable);


    void onCancel(int platfrom);

}
