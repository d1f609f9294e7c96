package fc;

import java.util.List;

/**
 * A type: its class and its type arguments, themselves types.
 */
public final class l_2 {
    private final c_2 classifier;
    private final List<l_2> arguments;

    public l_2(c_2 classifier, List<l_2> arguments) {
        this.classifier = classifier;
        this.arguments = arguments;
    }

    public c_2 getClassifier() {
        return classifier;
    }

    public List<l_2> getArguments() {
        return arguments;
    }
}
