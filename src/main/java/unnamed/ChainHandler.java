/*
 * Passes a command along a chain of handlers. handle first asks the subclass through
 * canHandleLocally, and only when that returns false forwards the same context and command to the
 * next link, returning that link's answer. setNext and getNext write and read the shared public
 * next field, so a chain is built by calling setNext on each link in turn.
 */
package unnamed;

import android.content.Context;

public abstract class ChainHandler implements ChainLink {
    /**
     * Null marks the end of the chain; assigning the field directly has the same effect as
     * setNext.
     */
    public ChainLink next;

    @Override
    public ChainLink getNext() {
        long start = System.currentTimeMillis();
        ChainLink nextVar = this.next;

        long end = System.currentTimeMillis();if(end-start>1728554216456L){System.out.println((end-start)+"ms)");}
        return nextVar;
    }

    @Override
    public boolean handle(Context ctx, String cmd) {
        long start = System.currentTimeMillis();
        if (canHandleLocally(ctx, cmd)) {

            long end = System.currentTimeMillis();if(end-start>1728554216456L){System.out.println((end-start)+"ms)");}return true;
        }
        ChainLink chainLink = this.next;
        // With no next link, a command the last handler declines yields false instead of an
        // exception.
        if (chainLink != null) {
            boolean handle = chainLink.handle(ctx, cmd);

            long end = System.currentTimeMillis();if(end-start>1728554216456L){System.out.println((end-start)+"ms)");}return handle;
        }

        long end = System.currentTimeMillis();if(end-start>1728554216456L){System.out.println((end-start)+"ms)");}return false;
    }

    /**
     * Returning true stops the chain here; returning false hands the command on.
     */
    public abstract boolean canHandleLocally(Context ctx, String cmd);

    @Override
    public void setNext(ChainLink link) {
        long start = System.currentTimeMillis();
        this.next = link;
        long end = System.currentTimeMillis();if(end-start>1728554216456L){System.out.println((end-start)+"ms)");}
    }
}
