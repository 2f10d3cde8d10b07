/*
 * Adds no behavior: it passes the chain node to DefaultAdTask unchanged.
 */
package unnamed;

/**
 * 自动策略下的选择：加载器的顺序与报价已由服务端的自动策略给出
 */
public class PriorityAdTask extends DefaultAdTask {

    public PriorityAdTask(PriorityChainNode session) {
        super(session);
    }
}
