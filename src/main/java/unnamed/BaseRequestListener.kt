/*
 * Marker interface that extends java.util.EventListener and declares no methods.
 */
package unnamed

import java.util.EventListener

interface BaseRequestListener : EventListener {
}
