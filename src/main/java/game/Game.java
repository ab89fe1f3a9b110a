/*
 * Links each supported title ID to its GameConfig. getGameByTitleID does a linear search over the
 * constants and returns null when no title ID matches.
 */
package game;

import game.smbw.SMBWConfig;

public enum Game {
	SMBW(SMBWConfig.INSTANCE.getTitleID(), SMBWConfig.INSTANCE);
	
	public long titleID;
	public GameConfig config;
	
	private Game(long titleID, GameConfig config) {
		this.titleID = titleID;
		this.config = config;
	}
	
	
	public static Game getGameByTitleID(long titleID) {
		for(Game g : values())
			if(g.titleID == titleID) return g;
		return null;
	}
}
