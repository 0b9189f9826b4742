/*
 * Lottie model of a named, optionally hidden group of child shape models. toContent turns the
 * whole group into one ShapeGroupContent tied to the given drawable and layer, passing this group
 * along. toString lists the children through their own toString.
 */
package unnamed;

import com.airbnb.lottie.model.layer.BaseLayer;

import java.util.Arrays;
import java.util.List;

public class ShapeGroup implements ShapeModel {
    public final List<ShapeModel> shapes;
    public final String name;
    public final boolean hidden;

    public ShapeGroup(String name, List<ShapeModel> shapes, boolean hidden) {
        this.name = name;
        this.shapes = shapes;
        this.hidden = hidden;
    }

    @Override // unnamed.ShapeModel
    public DrawingContent toContent(AnimDrawable lottieDrawable, BaseLayer layer) {
        return new ShapeGroupContent(lottieDrawable, layer, this);
    }

    public List<ShapeModel> getShapes() {
        return this.shapes;
    }

    public String getName() {
        return this.name;
    }

    public boolean isHidden() {
        return this.hidden;
    }


    @Override
    public String toString() {
        return "ShapeGroup{name='" + this.name + "' Shapes: " + Arrays.toString(this.shapes.toArray()) + '}';
    }
}
