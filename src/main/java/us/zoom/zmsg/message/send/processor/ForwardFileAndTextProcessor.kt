/*
 * Subclasses FileAndTextProcessor without overriding anything, so file copying, compression and
 * chain forwarding behave exactly as in the parent.
 */
package us.zoom.zmsg.message.send.processor

import androidx.compose.runtime.internal.StabilityInferred

import us.zoom.proguard.MessageSendEmitter

@StabilityInferred(parameters = 0)
class ForwardFileAndTextProcessor(emitter: MessageSendEmitter) : FileAndTextProcessor(emitter)
