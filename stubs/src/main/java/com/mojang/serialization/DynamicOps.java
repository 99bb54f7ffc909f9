// Stand-in for DataFixerUpper's DynamicOps: names the format T that a codec works in.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
