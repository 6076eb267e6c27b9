/*
 * Stand-in for the Pangle/CSJ ad SDK (com.bytedance.sdk.openadsdk, not served): the privacy
 * controller the app subclasses; it overrides nothing, so the stand-in has no members.
 */
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
}
