package decoder.config;

import app.curve12.SectionInfo;

/**
 * What a channel's spectral data is read against: the band layout of the frame
 * (aac.spectrum.SpectralDecoder hands it to app.audio.resample2.SpectralState).
 */
public class DecoderConfig {

    private final SectionInfo section;

    public DecoderConfig(SectionInfo section) {
        this.section = section;
    }

    public SectionInfo getSection() {
        return section;
    }
}
