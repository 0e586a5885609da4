package functional;

import kotlin.Unit;

import io.reactivex.functions.Function;

/**
 * Implementation of Function which ignores its input and returns Unit.INSTANCE.
 */
public final class UnitFunction implements Function<Object, Object> {

    /**
     * The shared instance. The private constructor prevents any other instance.
     */
    public static final UnitFunction INSTANCE = new UnitFunction();

    public void accept(Object object) {
    }

    /**
     * The input is ignored and the result is always Unit.INSTANCE.
     */
    @Override
    public Object apply(Object object) {
        accept(object);
        return Unit.INSTANCE;
    }

    private UnitFunction() {}
}
