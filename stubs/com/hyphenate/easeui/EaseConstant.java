/*
 * Stand-in for the chat SDK's UI module: views built in code over the in-process chat store;
 * not the vendor's code.
 */
package com.hyphenate.easeui;

/**
 * Constants of the UI module. The app's chat Constant extends it but reads none of it, so it holds
 * none.
 */
public class EaseConstant {
}
