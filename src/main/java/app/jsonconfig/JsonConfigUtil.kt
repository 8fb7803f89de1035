/*
 * Declares a class with only an empty companion object and no members.
 */
package app.jsonconfig

class JsonConfigUtil {
    companion object
}
