/*
 * Declares an empty package-private interface with no methods to implement.
 */
package com.garledor.app.workforce.chat;

interface IChatRequestMessage {
}
