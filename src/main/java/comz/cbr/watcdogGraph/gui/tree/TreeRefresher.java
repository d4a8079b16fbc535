/*
 * Runnable that calls GraphTree.refresh on the tree given at construction, so a refresh can be
 * passed to anything that runs a Runnable.
 */
package comz.cbr.watcdogGraph.gui.tree;

class TreeRefresher implements Runnable
{
	private final GraphTree tree;

	TreeRefresher(GraphTree tree)
	{
		this.tree = tree;
	}

	@Override
	public void run()
	{
		GraphTree.refresh(tree);
	}
}
