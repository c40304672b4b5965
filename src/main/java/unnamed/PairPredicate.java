package unnamed;

public interface PairPredicate<R> {

    interface Token {}

    boolean matches(R r, Token token);
}
