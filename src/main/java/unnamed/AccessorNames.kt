/*
 * Maps accessor method names to property names: getters give one name, setters give a plain form
 * and an "is" form, and any other name goes to PropertyNameResolver. Every derivation runs through
 * stripPrefix, which returns null for special names, names that are only the prefix, and names
 * whose prefix is followed by a lowercase ASCII letter, such as "settle".
 */
package unnamed

object AccessorNames {
    fun propertyNamesFor(name: MethodName): List<MethodName> {
        val s = name.asString()
        return if (AccessorPrefixes.isGetter(s)) {
            ListUtils.singletonList(getterNameFor(name))
        } else if (AccessorPrefixes.isSetter(s)) {
            getAccessorNames(name)
        } else {
            PropertyNameResolver.resolve(name)
        }
    }

    /**
     * "get" is tried first and the next character is lowercased ("getUrl" gives "url"). If that
     * fails, an "is" name that passes the checks comes back unchanged ("isOpen" stays "isOpen").
     */
    fun getterNameFor(methodName: MethodName): MethodName? {
        var name = stripPrefix(methodName, "get", true)
        if (name == null) {
            name = stripPrefix(methodName, "is")
        }
        return name
    }

    /**
     * With z false, "setName" gives "name". With z true it gives "isName", because newPrefix is
     * checked before lowercasing.
     */
    fun setterNameFor(methodName: MethodName, z: Boolean): MethodName? {
        return stripPrefix(methodName, "set", true, if (z) "is" else null)
    }

    private fun stripPrefix(
        methodName: MethodName,
        prefix: String,
        capitalize: Boolean = false,
        newPrefix: String? = null
    ): MethodName? {
        if (methodName.isSpecial) {
            return null
        }
        val identifier = methodName.identifier
        if (!identifier.startsWith(prefix) || identifier.length == prefix.length ||
            identifier[prefix.length] in 'a'..'z'
        ) {
            return null
        }
        if (newPrefix != null) {
            return MethodName.identifier("$newPrefix${identifier.removePrefix(prefix)}")
        }
        if (!capitalize) {
            return methodName
        }
        val capitalizedName = identifier.removePrefix(prefix).replaceFirstChar { it.lowercaseChar() }
        return if (!MethodName.isValidIdentifier(capitalizedName)) {
            null
        } else MethodName.identifier(capitalizedName)
    }

    fun getAccessorNames(methodName: MethodName): List<MethodName> {
        return ListUtils.asList(setterNameFor(methodName, false), setterNameFor(methodName, true))
    }
}
