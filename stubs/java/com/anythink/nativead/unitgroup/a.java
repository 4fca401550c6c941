// Stand-in for the AnyThink ad network's native ad base type (unitgroup.a): not the network's code; empty,
// it only carries the type.
package com.anythink.nativead.unitgroup;

public abstract class a {
}
