/*
 * Defines the analytics event that reports itself to BaseEvent under the name "addToCart".
 */
package unnamed;

import java.math.BigDecimal;

public final class AddToCartEvent extends BaseEvent<AddToCartEvent> {
    static final BigDecimal MILLION = BigDecimal.valueOf(1000000L);

    @Override
    final String getEventName() {
        return "addToCart";
    }
}
