// Stand-in for the host engine's composite render state: the texture a render type draws with, the cull piece, and its outline setting.
package app.geometry2;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import aac.spectrum.ResourceLocation;
import app.curve13.AbstractTexture;
import app.curve17.TextureFlag;

public class SetupHolder {

    private final Texture asset;

    private final AbstractTexture paths;

    private final TextureFlag flag;

    public SetupHolder(Texture asset, AbstractTexture paths, TextureFlag flag) {
        this.asset = asset;
        this.paths = paths;
        this.flag = flag;
    }

    /** Every piece of the state: the texture, then the cull piece. */
    public static List<AbstractTexture> getTextures(SetupHolder setup) {
        return Arrays.asList(setup.asset, setup.paths);
    }

    public static Texture getAsset(SetupHolder setup) {
        return setup.asset;
    }

    public static AbstractTexture getPaths(SetupHolder setup) {
        return setup.paths;
    }

    public static TextureFlag getFlag(SetupHolder setup) {
        return setup.flag;
    }

    /** Two states are the same when their pieces and setting are. */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof SetupHolder)) {
            return false;
        }
        SetupHolder that = (SetupHolder) other;
        return asset.equals(that.asset) && paths.equals(that.paths) && flag == that.flag;
    }

    @Override
    public int hashCode() {
        return Objects.hash(asset, paths, flag);
    }

    @Override
    public String toString() {
        return "SetupHolder[" + asset + ", " + paths + ", " + flag + "]";
    }

    /** The texture piece: binds the texture at the location, or none. */
    public static class Texture extends AbstractTexture {

        private final ResourceLocation location;

        public Texture(ResourceLocation location) {
            super("texture[" + location + "]", () -> { }, () -> { });
            this.location = location;
        }

        public Optional<ResourceLocation> getLocation() {
            return Optional.ofNullable(location);
        }
    }
}
