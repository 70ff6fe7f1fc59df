package com.garledor.app.workforce.chat;

/**
 * One line of the chat: its text and who sent it, ApplicationConstant.MESSAGE_TYPE_USER or
 * ApplicationConstant.MESSAGE_TYPE_APP.
 */
public class ChatModel {
    private String message;
    private String messageType;

    public ChatModel(String message, String messageType) {
        this.message = message;
        this.messageType = messageType;
    }

    public String getMessage() {
        return message;
    }

    public String getMessageType() {
        return messageType;
    }
}
