/*
 * Builds a Socket.IO client once, when the object is constructed. It uses websocket-only
 * transport, a new connection that is not shared with other sockets, and reconnection after a 1000
 * ms delay. The token, id and app type in the query are read from Constants at that moment, so
 * later changes to them need a new SocketConfig.
 */
package com.brinora.utils

import io.socket.client.IO
import io.socket.client.Socket

class SocketConfig {


       lateinit var mSocket: Socket
       init {

               try {

                       val opts = IO.Options()
                       opts.multiplex = false
                       opts.transports = arrayOf<String>("websocket")
                       opts.forceNew = true
                       opts.reconnection = true
                       opts.reconnectionDelay = 1000
                       opts.query = "Token=" + Constants.TOKENID + "&MatriId=" + Constants.MATRIID + "&appType=" + Constants.APP_TYPE
                       mSocket = IO.socket(Constants.CHAT_SERVER_URL, opts)

               } catch (e: Exception) {
                       e.printStackTrace()
               }

       }

       val socket: Socket
               get() {
                       return mSocket
               }
}
