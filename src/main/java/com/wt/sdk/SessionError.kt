/*
 * Holds an error's optional code, name and message; toString prints name under the label data.
 */
package com.wt.sdk

public class SessionError(var code: Int?, var name: String?, var message: String?) {

    override fun toString(): String {
        return StringBuilders.create("Error: code=").append(code).append("; data=").append(name)
            .append("; message=").append(message).toString()
    }
}
