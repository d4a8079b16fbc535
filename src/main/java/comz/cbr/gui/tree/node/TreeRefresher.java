/*
 * Runnable that, when run, passes its tree to NodeTree.refresh.
 */
package comz.cbr.gui.tree.node;

class TreeRefresher implements Runnable
{
	private final NodeTree tree;
	
	TreeRefresher(NodeTree tree)
	{
		this.tree = tree;
	}
	
	public void run()
	{
		NodeTree.refresh(tree);
	}
}
