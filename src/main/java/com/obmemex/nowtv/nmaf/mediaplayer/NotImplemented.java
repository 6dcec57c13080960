package com.obmemex.nowtv.nmaf.mediaplayer;

/* package */@interface NotImplemented {
}
