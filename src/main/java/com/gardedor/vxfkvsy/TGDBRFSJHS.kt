package com.gardedor.vxfkvsy

/** The event the mine tab subscribes to. */
class TGDBRFSJHS
