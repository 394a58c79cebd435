/*
 * The type of MainActivity's resultStore field. MainActivity declares that field but never sets or
 * reads it, and nothing else uses the type, so it has no members.
 */
package app.result

class ResultStore
