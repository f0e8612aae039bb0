package unnamed

interface HomeStateContract {
    interface Listener {
        fun onStateChanged(i: Int)
    }
}
