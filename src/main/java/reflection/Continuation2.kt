package reflection

/** The property a delegate is read for, as handed to a delegate's getValue. */
interface Continuation2
