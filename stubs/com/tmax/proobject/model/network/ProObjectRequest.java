// Stand-in for the application framework that hosts the master (no registry serves it): only what the master and its example call.
package com.tmax.proobject.model.network;

import com.tmax.proobject.model.promapper.ProMapperMessageType;

public record ProObjectRequest(ProMapperMessageType inputType, ProMapperMessageType outputType) {
}
