package screen

import app.zalbetra.ui.NetworkInterfaceMapper

/** The address filters of localServerAddress: the network-interface mappers under their screen names. */
object AddressFilters {
  @JvmField val usableInterface: Any = NetworkInterfaceMapper.IS_ACTIVE_INTERFACE

  @JvmField val interfaceAddresses: Any = NetworkInterfaceMapper.TO_ADDRESSES

  @JvmField val hostAddress: Any = NetworkInterfaceMapper.TO_IPV4_HOST
}
