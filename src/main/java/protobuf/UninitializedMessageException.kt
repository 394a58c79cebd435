/*
 * Thrown when a message built without checks turns out to lack a required field.
 */
package protobuf

class UninitializedMessageException : RuntimeException("Message is missing required fields")
