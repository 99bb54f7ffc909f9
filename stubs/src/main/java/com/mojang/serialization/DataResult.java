// Stand-in for DataFixerUpper's DataResult: the result, empty on error.
package com.mojang.serialization;

import java.util.Optional;

public record DataResult<R>(Optional<R> result) {
}
