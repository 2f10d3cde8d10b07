/*
 * Gives PooledConnection subclasses empty statement-listener registration, so any listener passed
 * in is ignored here; subclasses supply the remaining methods.
 */
package unnamed;

import javax.sql.PooledConnection;
import javax.sql.StatementEventListener;

public abstract class AbstractPooledConnection implements PooledConnection {

    @Override
    public void addStatementEventListener(StatementEventListener statementEventListener) {
    }

    @Override
    public void removeStatementEventListener(StatementEventListener statementEventListener) {
    }
}
