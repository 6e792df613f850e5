// Stand-in for the plug-in host's URI converter (not served): the host is absent here, so the URI
// is handed on to android.net.Uri as it is.
package com.fenmero.shadow.core.runtime

import android.net.Uri

object UriConverter {
    @JvmStatic
    fun parse(uriString: String): Uri = Uri.parse(uriString)
}
