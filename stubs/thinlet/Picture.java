/*
 * Stand-in for the thinlet widget toolkit, which no package registry serves: an image resource found beside a class.
 */
package thinlet;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import javax.imageio.ImageIO;

import thinlet.layout.Metrics;

public class Picture extends Widget {

	private BufferedImage image;

	public Picture(Class<?> owner, String path) {
		try {
			image = ImageIO.read(owner.getResource(path));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	void draw(Graphics2D g) {
		if (image != null) {
			g.drawImage(image, 0, 0, null);
		}
	}

	public Metrics getPreferredSize(int preferredWidth) {
		return image == null ? new Metrics(0, 0) : new Metrics(image.getWidth(), image.getHeight());
	}
}
