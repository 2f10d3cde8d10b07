package unnamed;

public interface MessageBuilderView {

    MessageInstance getDefaultInstanceForType();

    boolean isInitialized();
}
