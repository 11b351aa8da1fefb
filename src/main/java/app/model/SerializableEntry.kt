package app.model

import java.io.Serializable

/**
 * One key/value pair that can be kept in a Bundle. The branch locator keeps a branch's address in
 * key and its phone numbers in value.
 */
class SerializableEntry : Serializable {
    var key: String? = null
    var value: String? = null
}
