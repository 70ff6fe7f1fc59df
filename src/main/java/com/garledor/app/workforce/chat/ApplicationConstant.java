/*
 * Defines string constants for a message type key, its app and user values, and a request message
 * key.
 */
package com.garledor.app.workforce.chat;

public class ApplicationConstant {

    public final static String MESSAGE_TYPE = "message_type";
    public final static String MESSAGE_TYPE_APP = "message_type_app";
    public final static String MESSAGE_TYPE_USER = "message_type_user";
    public static final String REQUEST_MESSAGE = "request_message";

}
