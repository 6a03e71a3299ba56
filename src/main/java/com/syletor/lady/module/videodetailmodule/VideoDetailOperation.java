/*
 * Callback type for the detail presenter; it declares no methods.
 */
package com.syletor.lady.module.videodetailmodule;

public interface VideoDetailOperation {
}
