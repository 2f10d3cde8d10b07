package unnamed;

public interface ExtendedAdListener extends AdBaseListener{
}
